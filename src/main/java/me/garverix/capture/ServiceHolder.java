/*
 * Carries the HTTP API service and the DAO factory; current() returns the instance held by the app
 * component.
 */
package me.garverix.capture;

import me.garverix.WaweApp;
import me.garverix.services.database.dao.DaoFactory;
import me.garverix.services.network_service.api.v1.WaweHttpService;

public final class ServiceHolder {
  public WaweHttpService apiService;
  DaoFactory sessionStore;

  /**
   * Leaves both services null.
   */
  public ServiceHolder() {}

  public ServiceHolder(WaweHttpService apiService, DaoFactory sessionStore) {
    this.apiService = apiService;
    this.sessionStore = sessionStore;
  }

  public static ServiceHolder current() {
    return WaweApp.getAppComponent().getServiceHolder();
  }
}
