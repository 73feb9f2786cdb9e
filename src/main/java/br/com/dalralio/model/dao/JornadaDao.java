/*
 * Declares the Room operations on the jornada table: insert with replace on conflict, update that
 * aborts on conflict, deleting all rows, and looking up the newest jornada for a driver's CPF.
 */
package br.com.dalralio.model.dao;

import androidx.room.Dao;
import androidx.room.Insert;
import androidx.room.OnConflictStrategy;
import androidx.room.Query;
import androidx.room.Update;

import br.com.dalralio.entities.Jornada;

@Dao
public interface JornadaDao {

    @Insert(onConflict = OnConflictStrategy.REPLACE)
	public void insert(Jornada jornada);

    @Update(onConflict = OnConflictStrategy.ABORT)
	void update(Jornada jornada);

    @Query("delete from jornada")
    public void deleteAll();

    /**
     * Returns the row with the highest id for that motoristaCpf, one row at most, and null when
     * the CPF has no rows.
     */
    @Query("SELECT * FROM jornada where motoristaCpf = :cpfMotorista order by id desc limit 1")
    public Jornada findByMotoristaCpf(String cpfMotorista);
}
