/*
 * Declares no fields or methods, so an instance carries only its type.
 */
package com.mm.calendar.event;

public class EmptyHolder {
}
