package app.database.dao;

import java.util.Collection;

import app.data.database.model.Country;

public final class CountryDao implements UserTypeBannerSink {
  public final s.a0.o database;

  public final s.a0.k<Country> insertAdapter;

  public CountryDao(s.a0.o database) {
    this.database = database;
    this.insertAdapter = new s.a0.k<Country>(database) {
      @Override
      public String b() {
        // INSERT OR REPLACE: a country that collides on its primary key or a unique constraint
        // overwrites the stored row.
        return "INSERT OR REPLACE INTO `countries` (`countries_iso`,`countries_name`) VALUES (?,?)";
      }

      @Override
      public void d(s.c0.a.g stmt, Country value) {
        // Both columns, including the iso code, bind SQL NULL through o() when their field is
        // null.
        if (value.iso == null) {
          stmt.o(1);
        } else {
          stmt.d(1, value.iso);
        }
        if (value.name == null) {
          stmt.o(2);
        } else {
          stmt.d(2, value.name);
        }
      }
    };
  }

  @Override
  public void insertUserTypeBanners(Collection<Country> models) {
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
}
