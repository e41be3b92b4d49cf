package metrics2;

import P1.r_2;

import java.util.concurrent.Callable;

import x4.RequestInfo;

/**
 * Inserts one request record in a transaction and returns its new row id.
 */
public final class InsertRequestInfoCallable implements Callable<Long> {
    public final RequestInfoDaoImpl dao;
    public final RequestInfo info;

    public InsertRequestInfoCallable(RequestInfoDaoImpl requestInfoDaoImpl, RequestInfo requestInfo) {
        dao = requestInfoDaoImpl;
        info = requestInfo;
    }

    @Override
    public Long call() {
        r_2 database = dao.database;
        database.c();
        try {
            Long id = dao.insertAdapter.i(info);
            // Marked successful only after the insert; an exception skips this and rolls back.
            database.p();
            return id;
        } finally {
            database.j();
        }
    }
}
