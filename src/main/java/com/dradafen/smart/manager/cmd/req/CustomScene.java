/*
 * Serializable holder for a custom scene request: a scene number, a save flag, an update count and
 * a nested parameter bean with speed, saturation, lightness, temp, HSL entries and power-on/off
 * delays. Every member is read and written through plain getters and setters with no range checks,
 * so any int, including negatives, is stored as given.
 */
package com.dradafen.smart.manager.cmd.req;

import java.io.Serializable;
import java.util.List;

public class CustomScene implements Serializable {

    /**
     * save : 0
     * scene : 0
     * scene_parms : {"speed":0,"saturation":0,"lightness":0,"hsl":{"index":0,"value":"0000"},"hsls":["0000"]}
     */

    private int save;
    private int scene;
    /**
     * Field name keeps the snake_case key shown in the sample above; it stays null until
     * setScene_parms is called, and toString then prints "null".
     */
    private SceneParmsBean scene_parms;
    /**
     * Not part of the sample above and left out of toString.
     */
    private int updateNum;

    public int getSave() {
        return save;
    }

    public int getScene() {
        return scene;
    }

    public SceneParmsBean getScene_parms() {
        return scene_parms;
    }

    public int getUpdateNum() {
        return updateNum;
    }

    public void setSave(int save) {
        this.save = save;
    }

    public void setScene(int scene) {
        this.scene = scene;
    }

    public void setScene_parms(SceneParmsBean scene_parms) {
        this.scene_parms = scene_parms;
    }

    public void setUpdateNum(int updateNum) {
        this.updateNum = updateNum;
    }


    /**
     * Nested parameter set; hsl holds one indexed entry while hsls holds a list of value strings,
     * as in the sample "hsls":["0000"].
     */
    public static class SceneParmsBean implements Serializable {
        /**
         * speed : 0
         * saturation : 0
         * lightness : 0
         * hsl : {"index":0,"value":"0000"}
         * hsls : ["0000"]
         */
        private int speed;
        private int saturation;  //饱和度
        private int lightness; //明暗度
        private int temp;
        private HslBean hsl;
        /**
         * Null until set; getHsls hands back this stored list itself, so changes made through it
         * alter this bean.
         */
        private List<String> hsls;

        private int powerOnDelay;
        private int powerOffDelay;

        public int getSpeed() {
            return speed;
        }

        public int getSaturation() {
            return saturation;
        }

        public int getLightness() {
            return lightness;
        }

        public HslBean getHsl() {
            return hsl;
        }

        public List<String> getHsls() {
            return hsls;
        }

        public int getTemp() {
            return temp;
        }

        public int getPowerOnDelay() {
            return powerOnDelay;
        }

        public int getPowerOffDelay() {
            return powerOffDelay;
        }

        public void setSpeed(int speed) {
            this.speed = speed;
        }

        public void setSaturation(int saturation) {
            this.saturation = saturation;
        }

        public void setLightness(int lightness) {
            this.lightness = lightness;
        }

        public void setHsl(HslBean hsl) {
            this.hsl = hsl;
        }

        public void setHsls(List<String> hsls) {
            this.hsls = hsls;
        }

        public void setTemp(int temp) {
            this.temp = temp;
        }

        public void setPowerOnDelay(int powerOnDelay) {
            this.powerOnDelay = powerOnDelay;
        }

        public void setPowerOffDelay(int powerOffDelay) {
            this.powerOffDelay = powerOffDelay;
        }

        /**
         * Leaves out temp, powerOnDelay and powerOffDelay, so two beans differing only in those
         * print the same text.
         */
        @Override
        public String toString() {
            return "SceneParmsBean{" +
                    "speed=" + speed +
                    ", saturation=" + saturation +
                    ", lightness=" + lightness +
                    ", hsl=" + hsl +
                    ", hsls=" + hsls +
                    '}';
        }

        /**
         * Single HSL entry pairing an index with a string value, e.g. index 0 and value "0000" in
         * the sample.
         */
        public static class HslBean implements Serializable {
            /**
             * index : 0
             * value : 0000
             */

            private int index;
            private String value;

            public int getIndex() {
                return index;
            }

            public String getValue() {
                return value;
            }

            public void setIndex(int index) {
                this.index = index;
            }

            public void setValue(String value) {
                this.value = value;
            }
        }
    }

    /**
     * Nested parameters print through SceneParmsBean.toString; updateNum is not printed.
     */
    @Override
    public String toString() {
        return "CustomScene{" +
                "save=" + save +
                ", scene=" + scene +
                ", scene_parms=" + scene_parms +
                '}';
    }
}
