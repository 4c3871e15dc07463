/*
 * Declares a single callback that receives a response code as a string.
 */
package ru.gallezo.interf;

public interface TransiverDataExchange {
    void dataRecieved(String respCode);
}
