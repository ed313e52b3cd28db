/*
 * Serializable carrier of one date's festival names. The outer object holds a list of DTOFestival,
 * and each DTOFestival holds only a name.
 */
package com.lanberia.library_weather.wnl.core.dto;

import java.io.Serializable;
import java.util.List;

/**
 * The festivals of one date.
 */
public class DTOFestivalDate implements Serializable {

    /**
     * Serializing the outer object needs this list to be serializable itself, such as an
     * ArrayList. It is null until set.
     */
    private List<DTOFestival> festivals;

    public List<DTOFestival> getFestivals() {
        return festivals;
    }

    public void setFestivals(List<DTOFestival> festivals) {
        this.festivals = festivals;
    }

    public static class DTOFestival implements Serializable {

        private String name;

        /**
         * The no-argument constructor leaves name null; use the other constructor or setName to
         * fill it.
         */
        public DTOFestival() {
        }

        public DTOFestival(String name) {
            this.name = name;
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }
    }
}
