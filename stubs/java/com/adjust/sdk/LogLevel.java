/*
 * Stand-in for the Adjust SDK (a tracking service, not rebuilt).
 */
package com.adjust.sdk;

public enum LogLevel {
    VERBOSE, INFO, WARN, ERROR
}
