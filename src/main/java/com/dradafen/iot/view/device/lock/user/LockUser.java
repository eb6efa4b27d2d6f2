/*
 * An empty type that serves as the item type of the lock user adapter.
 */
package com.dradafen.iot.view.device.lock.user;

public class LockUser {

}
