/*
 * Contract for writing a batch of Thread2 records as user type banners.
 */
package app.database.dao;

import app.criteria.model.Thread2;

import java.util.Collection;

public interface UserTypeBannerSink {
    void insertUserTypeBanners(Collection<Thread2> banners);
}
