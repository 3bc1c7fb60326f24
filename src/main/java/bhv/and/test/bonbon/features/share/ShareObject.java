/*
 * Serializable holder for the single item being shared, passed to the share screen as an intent
 * extra. Each fromX factory sets one of the six fields, and each isX check reports whether its
 * field is non-null, so callers can branch on the kind of item. Every field type must itself be
 * Serializable for the extra to be written.
 */
package bhv.and.test.bonbon.features.share;

import bhv.and.test.bonbon.data.model.entity.Event;
import bhv.and.test.bonbon.data.model.entity.Route;
import bhv.and.test.bonbon.data.model.entity.UserStatus;
import bhv.and.test.bonbon.data.model.entity.Vehicle;

import java.io.Serializable;

public class ShareObject implements Serializable {

  public Vehicle vehicle;

  public Route route;

  public Event event;

  /**
   * sosStatus, helpStatus and userStatus share the UserStatus type, so the field that is set, not
   * the value, tells which kind was shared.
   */
  public UserStatus sosStatus;

  public UserStatus helpStatus;

  public UserStatus userStatus;

  public boolean isVehicle() {
    return vehicle != null;
  }

  public boolean isRoute() {
    return route != null;
  }

  public boolean isSosStatus() {
    return sosStatus != null;
  }

  public boolean isUserStatus() {
    return userStatus != null;
  }

  public boolean isHelpStatus() {
    return helpStatus != null;
  }

  public boolean isEventStatus() {
    return event != null;
  }

  /**
   * As with each factory, a null argument leaves all six fields null, so every isX check returns
   * false.
   */
  public static ShareObject fromVehicle(Vehicle vehicle) {
    ShareObject object = new ShareObject();
    object.vehicle = vehicle;
    return object;
  }

  public static ShareObject fromRoute(Route route) {
    ShareObject object = new ShareObject();
    object.route = route;
    return object;
  }

  public static ShareObject fromSosStatus(UserStatus sos) {
    ShareObject object = new ShareObject();
    object.sosStatus = sos;
    return object;
  }

  public static ShareObject fromHelpStatus(UserStatus help) {
    ShareObject object = new ShareObject();
    object.helpStatus = help;
    return object;
  }

  public static ShareObject fromUserStatus(UserStatus user) {
    ShareObject object = new ShareObject();
    object.userStatus = user;
    return object;
  }

  public static ShareObject fromEventStatus(Event event) {
    ShareObject object = new ShareObject();
    object.event = event;
    return object;
  }
}
