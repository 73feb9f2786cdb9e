/*
 * Declares Room access to the entrega_imagem_extra table of extra delivery photos. Writes are
 * REPLACE inserts, entity update and delete, and a full wipe. Reads return rows by upload flag, by
 * chave with sequencia, or by chave in sequence order.
 */
package br.com.dalralio.model.dao;

import androidx.room.Dao;
import androidx.room.Delete;
import androidx.room.Insert;
import androidx.room.OnConflictStrategy;
import androidx.room.Query;
import androidx.room.Update;

import br.com.dalralio.entities.EntregaImagemExtra;

import java.util.List;

@Dao
public interface EntregaImagemExtraDao {

    /**
     * REPLACE lets a retaken photo with the same chave and sequencia overwrite the old row,
     * including its enviada flag.
     */
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    void insert(EntregaImagemExtra entregaImagemExtra);

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    void insertAll(EntregaImagemExtra... entregaImagensExtra);

    @Delete
    void delete(EntregaImagemExtra entregaImagemExtra);

    @Update
    void update(EntregaImagemExtra entregaImagemExtra);

    @Query("delete from entrega_imagem_extra")
    void deleteAll();

    @Query("SELECT * FROM entrega_imagem_extra")
    List<EntregaImagemExtra> getAll();

    /**
     * For example, getAll(false) gives the photos still waiting to be uploaded.
     */
    @Query("SELECT * FROM entrega_imagem_extra where enviada = :enviada")
    List<EntregaImagemExtra> getAll(boolean enviada);

    /**
     * Returns null when no row has that chave and sequencia pair.
     */
    @Query("SELECT * FROM entrega_imagem_extra WHERE chave = :chave AND sequencia = :sequencia")
    EntregaImagemExtra findByChaveAndSequencia(String chave, Integer sequencia);

    /**
     * Ascending sequencia, so photos come back in numbered order, for example 1, 2, 3.
     */
    @Query("SELECT * FROM entrega_imagem_extra WHERE chave = :chave ORDER BY sequencia")
    List<EntregaImagemExtra> findByChave(String chave);
}
