package app.dao;

import com.briroria.welverex.entity.Alarm;

import java.util.List;

import io.reactivex.Maybe;

public interface AlarmDao {

    Maybe<List<Alarm>> getAll();

    void delete(Alarm alarm);

    int update(Alarm alarm);

    /**
     * An id of 0 lets the database assign a new id.
     */
    long insert(Alarm alarm);

    /**
     * Inserts or replaces the alarm and stores the assigned id back on it.
     */
    void save(Alarm alarm);
}
