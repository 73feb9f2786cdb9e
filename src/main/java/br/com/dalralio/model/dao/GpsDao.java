/*
 * Declares the Room operations on the gps table: inserts that replace on conflict, delete and
 * update by entity, deleting all rows, and listing rows still marked as not sent.
 */
package br.com.dalralio.model.dao;

import androidx.room.Dao;
import androidx.room.Delete;
import androidx.room.Insert;
import androidx.room.OnConflictStrategy;
import androidx.room.Query;
import androidx.room.Update;

import br.com.dalralio.entities.Gps;

import java.util.List;

@Dao
public interface GpsDao {

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    public void insert(Gps gps);

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    public void insertAll(List<Gps> gps);

	@Delete
    public void delete(Gps gps);

    @Update(onConflict = OnConflictStrategy.ABORT)
    public void update(Gps gps);

    @Query("delete from gps")
    public void deleteAll();

    /**
     * Selects rows whose enviado flag is stored as 0; any non-zero value counts as sent.
     */
    @Query("SELECT * FROM gps WHERE enviado = 0")
    public List<Gps> findByNaoEnviado();

}
