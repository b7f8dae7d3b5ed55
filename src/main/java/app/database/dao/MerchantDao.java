package app.database.dao;

import java.util.Collection;

import app.criteria.model.MerchantDetails;

public final class MerchantDao implements MessageGapDao {
  public final s.a0.o database;

  public final s.a0.k<MerchantDetails> insertAdapter;

  public final s.a0.y_2 deleteByIdStatement;

  public final s.a0.y_2 deleteUnusedStatement;

  public MerchantDao(s.a0.o database) {
    this.database = database;
    this.insertAdapter = new s.a0.k<MerchantDetails>(database) {
      @Override
      public String b() {
        // INSERT OR REPLACE replaces a row that collides on its primary key or a unique constraint
        // instead of failing. The eleven placeholders are filled by position in d() below, so the
        // column order here and the index order there must change together.
        return "INSERT OR REPLACE INTO `merchants` (`merchants_id`,`merchants_description`,`merchants_description_without_line_breaks`,`merchants_external_url`,`merchants_hero_banner_smartphone_url`,`merchants_hero_banner_tablet_url`,`merchants_icon_detail_uri`,`merchants_icon_list_uri`,`merchants_name`,`merchants_pepper_url`,`merchants_url_name`) VALUES (?,?,?,?,?,?,?,?,?,?,?)";
      }

      @Override
      public void d(s.c0.a.g stmt, MerchantDetails value) {
        // id is bound with no null check. Every other column binds SQL NULL through o() when its
        // field is null.
        stmt.k(1, value.id);
        if (value.description == null) {
          stmt.o(2);
        } else {
          stmt.d(2, value.description);
        }
        if (value.descriptionWithoutLineBreaks == null) {
          stmt.o(3);
        } else {
          stmt.d(3, value.descriptionWithoutLineBreaks);
        }
        if (value.externalUrl == null) {
          stmt.o(4);
        } else {
          stmt.d(4, value.externalUrl);
        }
        if (value.heroBannerSmartphoneUrl == null) {
          stmt.o(5);
        } else {
          stmt.d(5, value.heroBannerSmartphoneUrl);
        }
        if (value.heroBannerTabletUrl == null) {
          stmt.o(6);
        } else {
          stmt.d(6, value.heroBannerTabletUrl);
        }
        if (value.iconDetailUri == null) {
          stmt.o(7);
        } else {
          stmt.d(7, value.iconDetailUri);
        }
        if (value.iconListUri == null) {
          stmt.o(8);
        } else {
          stmt.d(8, value.iconListUri);
        }
        if (value.name == null) {
          stmt.o(9);
        } else {
          stmt.d(9, value.name);
        }
        // Placeholder 10 is merchants_pepper_url, and it is filled from internalUrl.
        if (value.internalUrl == null) {
          stmt.o(10);
        } else {
          stmt.d(10, value.internalUrl);
        }
        if (value.urlName == null) {
          stmt.o(11);
        } else {
          stmt.d(11, value.urlName);
        }
      }
    };
    this.deleteByIdStatement = new s.a0.y_2(database) {
      @Override
      public String b() {
        final String query = "DELETE FROM merchants WHERE merchants_id = ?";
        return query;
      }
    };
    this.deleteUnusedStatement = new s.a0.y_2(database) {
      @Override
      public String b() {
        // Removes merchants that neither merchant_lists nor threads refer to. The LEFT JOINs leave
        // NULL on both sides for exactly those merchants.
        final String query = "DELETE FROM merchants WHERE merchants_id IN ( SELECT merchants_id FROM merchants LEFT JOIN merchant_lists ON (merchant_lists_merchant_id = merchants_id) LEFT JOIN threads ON (threads_merchant_id = merchants_id) WHERE merchant_lists_merchant_id IS NULL AND threads_id IS NULL)";
        return query;
      }
    };
  }

  @Override
  public void insertMessageGaps(Collection<MerchantDetails> models) {
    this.database.b();
    this.database.a();
    this.database.k();
    try {
      this.insertAdapter.e(models);
      this.database.p();
    } finally {
      this.database.l();
    }
  }

  /**
   * Despite its name, this runs the unused-merchant delete and returns the int produced by Q().
   */
  @Override
  public int countMessageGaps() {
    this.database.b();
    final s.c0.a.g _stmt = this.deleteUnusedStatement.a();
    this.database.a();
    this.database.k();
    final int _result;
    try {
      _result = _stmt.Q();
      this.database.p();
    } catch (Throwable _t) {
      this.database.l();
      this.deleteUnusedStatement.c(_stmt);
      throw _t;
    }
    this.database.l();
    // release the shared statement for reuse
    if (_stmt == this.deleteUnusedStatement.c) {
      this.deleteUnusedStatement.a_4.set(false);
    }
    return _result;
  }

  @Override
  public void deleteMessageGapsByThread(long merchantId) {
    this.database.b();
    final s.c0.a.g _stmt = this.deleteByIdStatement.a();
    // The id is bound before a() and k(). The parameter name matches the SQL, but the interface
    // method name does not.
    _stmt.k(1, merchantId);
    this.database.a();
    this.database.k();
    try {
      _stmt.Q();
      this.database.p();
    } finally {
      this.database.l();
      // release the shared statement for reuse
      if (_stmt == this.deleteByIdStatement.c) {
        this.deleteByIdStatement.a_4.set(false);
      }
    }
  }
}
