package app.database.dao;

import app.criteria.model.ListBannersMetadata;

import java.util.concurrent.Callable;
import java.util.concurrent.atomic.AtomicBoolean;

public final class ListBannersMetadataDaoImpl implements ListBannersMetadataDao {
    public final s.a0.o __db;
    public final s.a0.k<ListBannersMetadata> __insertionAdapterOfListBannersMetadata;
    public final s.a0.y_2 __preparedStmtOfDeleteOlder;

    public ListBannersMetadataDaoImpl(final s.a0.o __db) {
        this.__db = __db;
        this.__insertionAdapterOfListBannersMetadata = new s.a0.k<ListBannersMetadata>(__db) {
            @Override
            public String b() {
                return "INSERT OR REPLACE INTO `list_banners_metadata` (`list_banners_metadata_id`,`list_banners_metadata_hidden`,`list_banners_metadata_insert_date`) VALUES (?,?,?)";
            }

            @Override
            public void d(final s.c0.a.g statement, final ListBannersMetadata listBannersMetadata) {
                final String id = listBannersMetadata.id;
                if (id == null) {
                    statement.o(1);
                }
                else {
                    statement.d(1, id);
                }
                // The hidden flag is stored as 1 or 0.
                statement.k(2, (long)(listBannersMetadata.hidden ? 1 : 0));
                statement.k(3, listBannersMetadata.insertDate);
            }
        };
        this.__preparedStmtOfDeleteOlder = new s.a0.y_2(__db) {
            @Override
            public String b() {
                // This deletes rows inserted strictly before the cutoff unless their id is still
                // used as a list_banners_hash. If any list_banners_hash is NULL, NOT IN is never
                // true and nothing is deleted.
                return "DELETE FROM list_banners_metadata WHERE list_banners_metadata_insert_date < ? AND list_banners_metadata_id NOT IN (SELECT list_banners_hash FROM list_banners)";
            }
        };
        new AtomicBoolean(false);
    }

    @Override
    public Object insert(final ListBannersMetadata listBannersMetadata, final v.p.d<? super Long> continuation) {
        return s.a0.g.c(this.__db, true, new Callable<Long>() {
            @Override
            public Long call() {
                ListBannersMetadataDaoImpl.this.__db.a();
                ListBannersMetadataDaoImpl.this.__db.k();
                try {
                    final long rowId = ListBannersMetadataDaoImpl.this.__insertionAdapterOfListBannersMetadata.g(listBannersMetadata);
                    ListBannersMetadataDaoImpl.this.__db.p();
                    return rowId;
                }
                finally {
                    ListBannersMetadataDaoImpl.this.__db.l();
                }
            }
        }, continuation);
    }

    /**
     * insertDate is the cutoff bound into the DELETE above; the result of Q() is passed straight
     * back.
     */
    @Override
    public int countById(final long insertDate) {
        this.__db.b();
        final s.c0.a.g statement = this.__preparedStmtOfDeleteOlder.a();
        statement.k(1, insertDate);
        this.__db.a();
        this.__db.k();
        try {
            final int result = statement.Q();
            this.__db.p();
            return result;
        }
        finally {
            this.__db.l();
            // release the shared statement
            if (statement == this.__preparedStmtOfDeleteOlder.c) {
                this.__preparedStmtOfDeleteOlder.a_4.set(false);
            }
        }
    }
}
