package com.vallanex.sniffing.db.table;

import android.content.Context;

import com.vallanex.sniffing.DownloadInit;
import com.vallanex.sniffing.bean.DownloadInfo;
import com.vallanex.sniffing.utils.LogcatHelper;

import org.xutils.DbManager;
import org.xutils.db.sqlite.WhereBuilder;
import org.xutils.x;

import java.util.ArrayList;
import java.util.List;

/**
 * Download tasks kept in the xUtils database "download.db" (table "download_info"). Rows read
 * back are new objects: a running task keeps its own DownloadInfo and writes it here as it goes.
 * Every list is ordered newest first and is never null.
 */
public class DBDownloadHelper {

    private static final String DB_NAME = "download.db";
    private static final DBDownloadHelper instance = new DBDownloadHelper();

    private DbManager db;
    private Context dbContext;

    public static DBDownloadHelper getInstance() {
        return instance;
    }

    private DBDownloadHelper() {
    }

    /**
     * Opens the database of the current DownloadInit.globalContext, again if that context changed.
     */
    private DbManager getDb() throws Exception {
        Context context = DownloadInit.globalContext;
        if (db == null || dbContext != context || !db.getDatabase().isOpen()) {
            DbManager.DaoConfig daoConfig = new DbManager.DaoConfig()
                    .setDbName(DB_NAME)
                    .setDbDir(context.getDatabasePath(DB_NAME).getParentFile())
                    .setDbVersion(1);
            db = x.getDb(daoConfig);
            dbContext = context;
        }
        return db;
    }

    public synchronized void addOrUpdate(DownloadInfo downloadInfo) {
        try {
            getDb().saveOrUpdate(downloadInfo);
        } catch (Exception e) {
            LogcatHelper.getInstance().log(e);
        }
    }

    /**
     * 全部任务
     */
    public synchronized List<DownloadInfo> getAllData() {
        return find(null);
    }

    /**
     * 未完成的任务
     */
    public synchronized List<DownloadInfo> getDownloadData() {
        return find(WhereBuilder.b("status", "!=", "complete").or("status", "=", null));
    }

    /**
     * 已完成的任务
     */
    public synchronized List<DownloadInfo> getCompleteData() {
        return find(WhereBuilder.b("status", "=", "complete"));
    }

    /**
     * 正在下载的任务
     */
    public synchronized List<DownloadInfo> getDownloadingData() {
        return find(WhereBuilder.b("status", "in", new String[]{"running", "loading", "download_voice"}));
    }

    private List<DownloadInfo> find(WhereBuilder where) {
        List<DownloadInfo> list = null;
        try {
            list = getDb().selector(DownloadInfo.class).where(where).orderBy("createTime", true).findAll();
        } catch (Exception e) {
            LogcatHelper.getInstance().log(e);
        }
        return list == null ? new ArrayList<>() : list;
    }
}
