/*
 * Event holder: the constructor sets status, a public field that stays writable.
 */
package com.fenrelix.project.model;

/** status 1 = login succeeded. */
public class SaveLoginEvent {
    public int status;

    public SaveLoginEvent(int status) {
        this.status = status;
    }
}
