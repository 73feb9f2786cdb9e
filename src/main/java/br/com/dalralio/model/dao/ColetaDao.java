/*
 * Declares Room access to the coleta table. Writes are REPLACE inserts, entity update and delete,
 * and a full wipe. Reads return a list, LiveData, or rows filtered by situation text, by id or by
 * the two sync flags.
 */
package br.com.dalralio.model.dao;

import androidx.lifecycle.LiveData;
import androidx.room.Dao;
import androidx.room.Delete;
import androidx.room.Insert;
import androidx.room.OnConflictStrategy;
import androidx.room.Query;
import androidx.room.Update;

import br.com.dalralio.entities.Coleta;

import java.util.List;

@Dao
public interface ColetaDao {

    /**
     * REPLACE deletes a conflicting row and inserts the new one. Reinserting a pickup therefore
     * overwrites every column, finalizada and enviada included.
     */
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    void insert(Coleta coleta);

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    void insertAll(List<Coleta> coletaList);

    @Delete
    void delete(Coleta coleta);

    @Update
    void update(Coleta coleta);

    @Query("delete from coleta")
    void deleteAll();

    @Query("SELECT * FROM coleta")
    List<Coleta> getAll();

    /**
     * Room re-runs this query whenever the coleta table changes, so observers see each insert,
     * update or delete.
     */
    @Query("SELECT * FROM coleta")
    LiveData<List<Coleta>> getAllLiveData();

    /**
     * situacao is the stored text, i.e. the type's getDesc().
     */
    @Query("SELECT * FROM coleta where situacao = :situacao")
    List<Coleta> findBySituacao(String situacao);

    @Query("SELECT * FROM coleta WHERE id = :id")
    Coleta findById(String id);

    /**
     * Both flags must match. For example, (true, false) gives the pickups acted on but not yet
     * sent.
     */
    @Query("SELECT * FROM coleta where finalizada = :finalizada and enviada = :enviada")
    List<Coleta> findByFinalizadaAndEnviada(boolean finalizada, boolean enviada);
}
