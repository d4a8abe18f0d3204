/*
 * Declares the reads and list-based writes for stored countdown scenes, with getAll returning a
 * Single.
 */
package app.dao;

import com.briroria.welverex.entity.CountdownScene;

import java.util.List;

import io.reactivex.Single;

public interface CountdownSceneDao {

  Single<List<CountdownScene>> getAll();

  void insert(List<CountdownScene> sceneList);

  void delete(List<CountdownScene> sceneList);

  void deleteAll();
}
