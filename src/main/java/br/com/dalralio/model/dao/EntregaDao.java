/*
 * Declares Room access to the entrega table, with lookup by chCTe. Writes are REPLACE inserts,
 * entity update and delete, and a full wipe. Reads are plain, live, or filtered by flags. With the
 * ORed flag filter, getAll(true, false, false) returns every row that is finalised, or not yet
 * sent, or whose image is not yet sent.
 */
package br.com.dalralio.model.dao;

import androidx.lifecycle.LiveData;
import androidx.room.Dao;
import androidx.room.Delete;
import androidx.room.Insert;
import androidx.room.OnConflictStrategy;
import androidx.room.Query;
import androidx.room.Update;

import br.com.dalralio.entities.Entrega;

import java.util.List;

@Dao
public interface EntregaDao {

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    void insert(Entrega entrega);

    /**
     * Varargs, so callers may pass one entity, several, or an array. Passing none inserts nothing.
     */
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    void insertAll(Entrega... entregas);

    @Delete
    void delete(Entrega entrega);

    @Update
    void update(Entrega entrega);

    @Query("delete from entrega")
    void deleteAll();

    @Query("SELECT * FROM entrega")
    List<Entrega> getAll();

    @Query("SELECT * FROM entrega")
    LiveData<List<Entrega>> getAllLiveData();

    /**
     * The three flags are ORed: a row matching any one of them is returned.
     */
    @Query("SELECT * FROM entrega where finalizada = :finalizada or enviada = :enviada or imgEnviada = :imgEnviada")
    List<Entrega> getAll(boolean finalizada, boolean enviada, boolean imgEnviada);

    /**
     * Returns null when no row has this chCTe.
     */
    @Query("SELECT * FROM entrega WHERE chCTe = :chCTe")
    Entrega findById(String chCTe);
}
