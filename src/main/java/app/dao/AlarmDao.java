package app.dao;

import com.briroria.welverex.entity.Alarm;

import java.util.List;

import l7.h_2;

public interface AlarmDao {

    h_2<List<Alarm>> getAll();

    void delete(Alarm alarm);

    int update(Alarm alarm);

    /**
     * An id of 0 lets the database assign a new id.
     */
    long insert(Alarm alarm);
}
