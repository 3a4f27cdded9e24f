/*
 * Response holding a list of news entries with title, content, creation time, sign state and
 * deadline, plus image and abs fields.
 */
package com.talrodor.hbpostal.bean;

import java.util.List;

public class BJNCNewsResaultBean {
    /**
     * newsList : [{"content":"电气鹅掌风恩爱抱抱","create_time":"2017-04-19 17:02:06","deadline":1492678926326,"id":"e3b55574e9314db8aa8c48dab8cab3e6","isSign":0,"title":"鹅代谢风趣"}]
     * flag : 0
     * msg : string
     * success : true
     */

    public int flag;
    public String msg;
    public boolean success;
    public List<NewsListBean> newsList;

    public static class NewsListBean {
        /**
         * content : 电气鹅掌风恩爱抱抱
         * create_time : 2017-04-19 17:02:06
         * deadline : 1492678926326
         * id : e3b55574e9314db8aa8c48dab8cab3e6
         * isSign : 0
         * title : 鹅代谢风趣
         */

        public String content;
        public String create_time;
        /**
         * deadline is a long number, while create_time is kept as formatted text.
         */
        public long deadline;
        public String id;
        public int isSign;
        public String title;
        public String image;
        public String abs;
    }
}
