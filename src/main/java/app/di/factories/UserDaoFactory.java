/*
 * Builds a new UserLocalDataStoreImpl on each get() from a ThreadBadgeDao resolved at that moment.
 */
package app.di.factories;

import app.database.UserLocalDataStoreImpl;
import app.database.dao.ThreadBadgeDao;
import javax.inject.Provider;

public final class UserDaoFactory implements Provider<UserLocalDataStoreImpl> {
  /**
   * Its declared ThreadBadgeDao type, not the field name, is what the store receives.
   */
  public final Provider<ThreadBadgeDao> userDao;

  public UserDaoFactory(Provider<ThreadBadgeDao> userDao) {
    this.userDao = userDao;
  }

  @Override
  public UserLocalDataStoreImpl get() {
    return new UserLocalDataStoreImpl(userDao.get());
  }
}
