/*
 * Holds the state drawn by the air-conditioner test panel: temperature, power, mode, fan speed,
 * swing and direction. Each enum steps to its next constant and wraps from the last back to the
 * first. The add screen changes these fields directly and through setCold and setHot, then redraws
 * from them.
 */
package com.dradafen.iot.view.device.ir.aircoditioner;

public class AirConditioner {
    int temperature = 26;        // The valid value is from 16 to 30.
    Power power = Power.On;

    public enum Power {
        On, Off;

        /**
         * Cached once, because values() returns a new array on each call and next() would
         * otherwise copy it on every step.
         */
        private static Power[] vals = values();

        public Power next() {
            return vals[(this.ordinal() + 1) % vals.length];
        }

    }

    public enum Mode {
        COLD, HOT, AUTO, BLAST, XERANSIS;

        private static Mode[] vals = values();

        /**
         * The step wraps by taking the ordinal modulo the cached length: XERANSIS has ordinal 4,
         * so (4 + 1) % 5 = 0 gives COLD.
         */
        public Mode next() {
            return vals[(this.ordinal() + 1) % vals.length];
        }
    }

    Mode mode = Mode.COLD;

    public enum Speed {
        AUTO, LOW, CENTRE, HIGH;

        private static Speed[] vals = values();

        public Speed next() {
            return vals[(this.ordinal() + 1) % vals.length];
        }
    }

    Speed speed = Speed.AUTO;

    public enum Swing {

        NO, YES;

        private static Swing[] vals = values();

        public Swing next() {
            return vals[(this.ordinal() + 1) % vals.length];
        }

    }

    Swing swing = Swing.NO;

    public enum Direction {

        UP, LEFT;

        private static Direction[] vals = values();

        public Direction next() {
            return vals[(this.ordinal() + 1) % vals.length];
        }

    }

    Direction direction = Direction.UP;


    /**
     * Choosing a heating or cooling mode also turns power on, so a press made while Off shows the
     * panel again.
     */
    public void setCold() {
        this.mode = Mode.COLD;
        this.power = Power.On;
    }

    public void setHot() {
        this.mode = Mode.HOT;
        this.power = Power.On;
    }

}
