package app.dao;

import com.briroria.welverex.entity.CountdownScene;

import java.util.List;

import l7.u_2;

public interface CountdownSceneDao {

  u_2<List<CountdownScene>> getAll();

  /**
   * Scenes whose id already exists replace the stored row.
   */
  void insert(List<CountdownScene> sceneList);

  void delete(List<CountdownScene> sceneList);

  void deleteAll();
}
