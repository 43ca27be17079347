/*
 * Mirrors a response carrying an input prompt (input_need, input_hint) and a list of GIF entries,
 * each with URLs, ids, names, sizes, a selection flag and a list of text settings (font, colors,
 * stroke, angle, frame range). Every accessor reads or writes its field directly, with no parsing
 * or validation, so an unset field stays null, false or 0. Lists are stored and returned as the
 * same object, so editing a list obtained from a getter changes the bean.
 */
package com.taltarex.entity.response;

import java.util.List;

public class RespCustom {

    /**
     * input_need and input_hint here are separate from the same-named fields inside each
     * TextsBean; setting one level leaves the other unchanged.
     */
    private String input_need;
    private String input_hint;
    /**
     * Null until setGifs is called; no empty list is created by default.
     */
    private List<GifsBean> gifs;

    public String getInput_need() {
        return input_need;
    }

    public void setInput_need(String input_need) {
        this.input_need = input_need;
    }

    public String getInput_hint() {
        return input_hint;
    }

    public void setInput_hint(String input_hint) {
        this.input_hint = input_hint;
    }

    /**
     * Returns the stored list itself, not a copy, so adding or removing items through it changes
     * this response.
     */
    public List<GifsBean> getGifs() {
        return gifs;
    }

    public void setGifs(List<GifsBean> gifs) {
        this.gifs = gifs;
    }

    /**
     * One GIF entry whose fields hold the raw values as set; URL and count fields are Strings and
     * are not checked for format.
     */
    public static class GifsBean {

        private String emGifUrl;
        private String emThumbUrl;
        private String emId;
        private String emName;
        private String pkId;
        private String pkName;
        private String sendCount;
        /**
         * fileSize (String) and flieSize (long) are independent fields: setFileSize never updates
         * flieSize, so a caller wanting the numeric size must set or read flieSize itself.
         */
        private String fileSize;
        private long flieSize;
        private List<TextsBean> texts;
        /**
         * Defaults to false and changes only through setSelected; no other member here reads it.
         */
        private boolean selected;

        public long getFlieSize() {
            return flieSize;
        }

        public void setFlieSize(long flieSize) {
            this.flieSize = flieSize;
        }

        public boolean isSelected() {
            return selected;
        }

        public void setSelected(boolean selected) {
            this.selected = selected;
        }

        public String getEmThumbUrl() {
            return emThumbUrl;
        }

        public void setEmThumbUrl(String emThumbUrl) {
            this.emThumbUrl = emThumbUrl;
        }

        public String getEmGifUrl() {
            return emGifUrl;
        }

        public void setEmGifUrl(String emGifUrl) {
            this.emGifUrl = emGifUrl;
        }

        public String getEmId() {
            return emId;
        }

        public void setEmId(String emId) {
            this.emId = emId;
        }

        public String getEmName() {
            return emName;
        }

        public void setEmName(String emName) {
            this.emName = emName;
        }

        public String getPkId() {
            return pkId;
        }

        public void setPkId(String pkId) {
            this.pkId = pkId;
        }

        public String getFileSize() {
            return fileSize;
        }

        public void setFileSize(String fileSize) {
            this.fileSize = fileSize;
        }

        public String getSendCount() {
            return sendCount;
        }

        public void setSendCount(String sendCount) {
            this.sendCount = sendCount;
        }

        public String getPkName() {
            return pkName;
        }

        public void setPkName(String pkName) {
            this.pkName = pkName;
        }

        /**
         * Returns the same list instance that setTexts stored, or null if none was set.
         */
        public List<TextsBean> getTexts() {
            return texts;
        }

        public void setTexts(List<TextsBean> texts) {
            this.texts = texts;
        }

        /**
         * One text setting for a GIF. Every value is a String even where the sample shows numbers,
         * such as font_size 12 or angle 20, so code needing numbers must parse them and handle
         * null or non-numeric input.
         */
        public static class TextsBean {

            /**
             * font_size : 12
             * text_color : #0000FF
             * stroke_color : #00FF00
             * font_name : msyh.ttf
             * text_area : 3
             * angle : 20
             * text_length : 10
             * stroke_width : 2
             * frame_start:20
             * frame_end:60
             */

            private String font_size;
            private String text_color;
            private String stroke_color;
            private String font_name;
            private String text_area;
            private String angle;
            private String text_length;
            private String stroke_width;
            /**
             * The three input fields are not in the sample above; like the rest they default to
             * null.
             */
            private String input_need;
            private String input_default;
            private String input_hint;
            /**
             * frame_start and frame_end are separate Strings (sample 20 and 60); nothing here
             * relates the two values.
             */
            private String frame_start;
            private String frame_end;

            public String getInput_hint() {
                return input_hint;
            }

            public void setInput_hint(String input_hint) {
                this.input_hint = input_hint;
            }

            public String getInput_default() {
                return input_default;
            }

            public void setInput_default(String input_default) {
                this.input_default = input_default;
            }

            public String getInput_need() {
                return input_need;
            }

            public void setInput_need(String input_need) {
                this.input_need = input_need;
            }

            public String getFont_name() {
                return font_name;
            }

            public void setFont_name(String font_name) {
                this.font_name = font_name;
            }

            public String getFont_size() {
                return font_size;
            }

            public void setFont_size(String font_size) {
                this.font_size = font_size;
            }

            public String getText_color() {
                return text_color;
            }

            public void setText_color(String text_color) {
                this.text_color = text_color;
            }

            public String getStroke_color() {
                return stroke_color;
            }

            public void setStroke_color(String stroke_color) {
                this.stroke_color = stroke_color;
            }

            public String getStroke_width() {
                return stroke_width;
            }

            public void setStroke_width(String stroke_width) {
                this.stroke_width = stroke_width;
            }

            public String getText_area() {
                return text_area;
            }

            public void setText_area(String text_area) {
                this.text_area = text_area;
            }

            public String getText_length() {
                return text_length;
            }

            public void setText_length(String text_length) {
                this.text_length = text_length;
            }

            public String getAngle() {
                return angle;
            }

            public void setAngle(String angle) {
                this.angle = angle;
            }

            public String getFrame_start() {
                return frame_start;
            }

            public void setFrame_start(String frame_start) {
                this.frame_start = frame_start;
            }

            public String getFrame_end() {
                return frame_end;
            }

            public void setFrame_end(String frame_end) {
                this.frame_end = frame_end;
            }
        }
    }
}
