package br.com.dalralio.model.dao;

import androidx.room.Dao;
import androidx.room.Delete;
import androidx.room.Insert;
import androidx.room.OnConflictStrategy;
import androidx.room.Query;
import androidx.room.Update;

import br.com.dalralio.entities.Config;

import java.util.List;

@Dao
public interface ConfigDao {

    /**
     * REPLACE: the code updates a key by inserting it again.
     */
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    void insert(Config config);

    @Update
    void update(Config config);

    @Delete
    void delete(Config config);

    @Query("delete from config")
    void deleteAll();

    /**
     * Returns null when the key is absent.
     */
    @Query("SELECT * FROM config WHERE id = :id")
    Config findById(String id);

    @Query("SELECT * FROM config")
    List<Config> getAll();
}
