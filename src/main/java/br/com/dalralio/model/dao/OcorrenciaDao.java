/*
 * Declares the Room operations on the `ocorrencia` table: single and bulk inserts that replace on
 * conflict, delete and update by entity, clearing the table, listing all rows and finding one row
 * by id. OcorrenciaDao_Impl carries them out.
 */
package br.com.dalralio.model.dao;

import androidx.room.Dao;
import androidx.room.Delete;
import androidx.room.Insert;
import androidx.room.OnConflictStrategy;
import androidx.room.Query;
import androidx.room.Update;

import br.com.dalralio.entities.Ocorrencia;

import java.util.List;

@Dao
public interface OcorrenciaDao {
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    void insert(Ocorrencia ocorrencia);

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    void insertAll(List<Ocorrencia> ocorrencias);

    @Delete
    void delete(Ocorrencia ocorrencia);

    @Update
    void update(Ocorrencia ocorrencia);

    @Query("delete from ocorrencia")
    void deleteAll();

    @Query("SELECT * FROM ocorrencia")
    List<Ocorrencia> getAll();

    @Query("SELECT * FROM ocorrencia WHERE id = :id")
    Ocorrencia findById(String id);
}
