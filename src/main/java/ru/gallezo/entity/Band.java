/*
 * Plain data for one band: name, begin and end, ssb, cw, digi, id.
 */
package ru.gallezo.entity;

public class Band {

    public String band;
    public float b_begin;
    public float b_end;
    public float ssb;
    public float cw;
    public float digi;
    public Integer id;
}
