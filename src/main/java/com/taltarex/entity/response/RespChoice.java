/*
 * Response model for the featured home page: msgCode and a body with three banner lists and the
 * home entries. FragmentChoice hands the whole response to its header view, which reports how many
 * home entries it shows, and its grid lists the entries from that index on. Each HomeBean's
 * fallbacks decide what a tile shows, and its fields fill the extras of the pack screen it opens.
 */
package com.taltarex.entity.response;

import java.util.List;

/**
 * 首页精选: three groups of banners and the home entries (packs).
 */
public class RespChoice {

    /**
     * FragmentChoice never checks this code; it uses body directly, both for cached and for
     * network data.
     */
    private int msgCode;
    private BodyBean body;

    public int getMsgCode() {
        return msgCode;
    }

    public void setMsgCode(int msgCode) {
        this.msgCode = msgCode;
    }

    public BodyBean getBody() {
        return body;
    }

    public void setBody(BodyBean body) {
        this.body = body;
    }

    /**
     * The banner groups and the home list.
     */
    public static class BodyBean {
        /**
         * FragmentChoice's banner click handlers are all empty, so no banner opens anything.
         */
        private List<Banners1Bean> banners1;
        private List<Banners2Bean> banners2;
        private List<Banners3Bean> banners3;
        /**
         * Split between header and grid: with 10 entries and a header count of 4, entries 4 to 9
         * become six grid tiles. FragmentChoice expects this list to be present.
         */
        private List<HomeBean> home;

        public List<Banners1Bean> getBanners1() {
            return banners1;
        }

        public void setBanners1(List<Banners1Bean> banners1) {
            this.banners1 = banners1;
        }

        public List<Banners2Bean> getBanners2() {
            return banners2;
        }

        public void setBanners2(List<Banners2Bean> banners2) {
            this.banners2 = banners2;
        }

        public List<Banners3Bean> getBanners3() {
            return banners3;
        }

        public void setBanners3(List<Banners3Bean> banners3) {
            this.banners3 = banners3;
        }

        public List<HomeBean> getHome() {
            return home;
        }

        public void setHome(List<HomeBean> home) {
            this.home = home;
        }

        /**
         * A carousel banner with its description.
         */
        public static class Banners1Bean {
            private String imgUrl;
            private String describe;

            public String getImgUrl() {
                return imgUrl;
            }

            public void setImgUrl(String imgUrl) {
                this.imgUrl = imgUrl;
            }

            public String getDescribe() {
                return describe;
            }

            public void setDescribe(String describe) {
                this.describe = describe;
            }
        }

        /**
         * A half of the second banner.
         */
        public static class Banners2Bean {
            private String imgUrl;

            public String getImgUrl() {
                return imgUrl;
            }

            public void setImgUrl(String imgUrl) {
                this.imgUrl = imgUrl;
            }
        }

        /**
         * The third banner.
         */
        public static class Banners3Bean {
            private String imgUrl;

            public String getImgUrl() {
                return imgUrl;
            }

            public void setImgUrl(String imgUrl) {
                this.imgUrl = imgUrl;
            }
        }

        /**
         * A home entry: a pack, shown by its title (else its name) and its cover (else imgUrl).
         */
        public static class HomeBean {
            /**
             * Sent as the id extra when the entry is tapped.
             */
            private int packageId;
            /**
             * Sent as both the name and the title extras.
             */
            private String packageName;
            /**
             * Caption of the tile when not empty, else packageName; the opened screen's title
             * extra uses packageName either way.
             */
            private String title;
            /**
             * Image path loaded for the tile when not empty, else imgUrl; passed as the collectUrl
             * extra as is, even when empty.
             */
            private String coverUrl;
            /**
             * Only read when coverUrl is null or empty.
             */
            private String imgUrl;

            public int getPackageId() {
                return packageId;
            }

            public void setPackageId(int packageId) {
                this.packageId = packageId;
            }

            public String getPackageName() {
                return packageName;
            }

            public void setPackageName(String packageName) {
                this.packageName = packageName;
            }

            public String getTitle() {
                return title;
            }

            public void setTitle(String title) {
                this.title = title;
            }

            public String getCoverUrl() {
                return coverUrl;
            }

            public void setCoverUrl(String coverUrl) {
                this.coverUrl = coverUrl;
            }

            public String getImgUrl() {
                return imgUrl;
            }

            public void setImgUrl(String imgUrl) {
                this.imgUrl = imgUrl;
            }
        }
    }
}
