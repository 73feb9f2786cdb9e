/*
 * Declares Room access to the entregaCte table. Writes are REPLACE inserts, entity update and
 * delete, and a full wipe. Reads return a plain list, LiveData ordered by route, rows by situation
 * text, or a single row by key.
 */
package br.com.dalralio.model.dao;

import androidx.lifecycle.LiveData;
import androidx.room.Dao;
import androidx.room.Delete;
import androidx.room.Insert;
import androidx.room.OnConflictStrategy;
import androidx.room.Query;
import androidx.room.Update;

import br.com.dalralio.entities.EntregaCte;

import java.util.List;

@Dao
public interface EntregaCteDao {

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    void insert(EntregaCte entregaCte);

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    void insertAll(List<EntregaCte> entregaCteList);

    @Delete
    void delete(EntregaCte entregaCte);

    @Update
    void update(EntregaCte entregaCte);

    @Query("delete from entregaCte")
    void deleteAll();

    @Query("SELECT * FROM entregaCte")
    List<EntregaCte> getAll();

    /**
     * Sorted by ordem only, so rows that share an ordem come back in no set order, unlike in
     * findBySituacao.
     */
    @Query("SELECT * FROM entregaCte order by ordem")
    LiveData<List<EntregaCte>> getAllLiveData();

    /**
     * Pass the stored text, meaning EntregaCte.entregaCteSituacaoToString(type) or type.name().
     * For example, "AGUARDANDO" lists pending deliveries by route order, then by key.
     */
    @Query("SELECT * FROM entregaCte where entregaCteSituacao = :entregaCteSituacao order by ordem, chave")
    List<EntregaCte> findBySituacao(String entregaCteSituacao);

    /**
     * Returns null when no row has this key.
     */
    @Query("SELECT * FROM entregaCte WHERE chave = :chave")
    EntregaCte findByCte(String chave);
}
