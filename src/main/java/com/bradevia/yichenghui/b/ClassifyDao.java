/*
 * Stores category icons in a local xUtils database and reads them back, converting between the
 * ClassifyIcon bean and the ClassifyEntity row. saveAll and loadAll map each item through toEntity
 * or toIcon, and getSequenceId searches the loaded list. Every call goes through getDb, which
 * builds the shared config once.
 */
package com.bradevia.yichenghui.b;

import com.bradevia.yichenghui.bean.ClassifyIcon;

import java.util.ArrayList;
import java.util.List;

import org.xutils.DbManager;
import org.xutils.ex.DbException;
import org.xutils.x;

public class ClassifyDao {

    /**
     * Built on the first getDb call and reused on later calls.
     */
    private static DbManager.DaoConfig dbConfig;

    /**
     * Scans every stored icon; the last one whose classify id matches wins, and 0 is returned when
     * none match.
     */
    public static int getSequenceId(String classifyId) throws DbException {
        int id = 0;
        for (ClassifyIcon classifyIcon : loadAll())  {
            if (classifyIcon.getClassifyId().equals(classifyId)) {
                id = classifyIcon.getSequenceId();
            }
        }
        return id;
    }

    private static ClassifyEntity toEntity(ClassifyIcon icon) {
        ClassifyEntity entity = new ClassifyEntity();
        entity.setSequenceId(icon.getSequenceId());
        entity.setIconUrl(icon.getIconUrl());
        entity.setTitle(icon.getTitle());
        entity.setType(icon.getType());
        entity.setClassifyId(icon.getClassifyId());

        return entity;
    }

    private static ClassifyIcon toIcon(ClassifyEntity entity) {
        ClassifyIcon classifyIcon = new ClassifyIcon();
        // Turns the int column back into the string form that ClassifyIcon parses, e.g. 3 becomes
        // "3".
        classifyIcon.setSequenceId(String.valueOf( entity.getSequenceId()));
        classifyIcon.setClassifyId(entity.getClassifyId());
        classifyIcon.setTitle(entity.getTitle());
        classifyIcon.setIconUrl(entity.getIconUrl());
        classifyIcon.setType(entity.getType());

        return classifyIcon;
    }

    public static List<ClassifyIcon> loadAll() throws DbException {
        List<ClassifyEntity> entities = getDb().findAll(ClassifyEntity.class);
        List<ClassifyIcon> classifyIcons =  new ArrayList<>();
        // A null or empty query result gives an empty list rather than null.
        if (entities != null  && entities.size() > 0 ) {
            for (ClassifyEntity entity: entities) {
                classifyIcons.add(toIcon(entity));
            }
        }

        return classifyIcons;
    }


    public static void saveAll(List<ClassifyIcon> classifies) throws DbException {
        if (classifies == null) {
            return;
        }
        List<ClassifyEntity> entities = new ArrayList<>();
        for (ClassifyIcon item : classifies) {
            entities.add(toEntity(item));
        }
        // sequence_id is the primary key, so an icon whose sequence id is already stored replaces
        // that row instead of adding a new one.
        getDb().saveOrUpdate(entities);
    }

    public static DbManager getDb() {
        if (dbConfig == null) {
            dbConfig = new DbManager.DaoConfig()
                    .setDbName("yichenghui.db")
                    .setDbVersion(1)
                    .setDbOpenListener(new DbManager.DbOpenListener() {
                        @Override
                        public void onDbOpened(DbManager db) {
                            // Write-ahead logging is switched on each time the database is opened.
                            db.getDatabase().enableWriteAheadLogging();
                        }
                    });
        }
        return x.getDb(dbConfig);
    }

}
