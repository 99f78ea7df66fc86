package com.zomato.photofilters.imageprocessors;

/**
 * Stand-in for the photo-filter library (not served by the registry): one step of a Filter,
 * working on the ARGB pixels of the bitmap in place.
 */
public interface SubFilter {
    void process(int[] argb);
}
