package com.nd.sdp.android.ele.large.image.view;

public final class R {
    public static final class attr {
        /**
         * Source other than asset.
         		<p>May be a reference to another resource, in the form
         "<code>@[+][<i>package</i>:]<i>type</i>:<i>name</i></code>"
         or to a theme attribute in the form
         "<code>?[<i>package</i>:][<i>type</i>:]<i>name</i></code>
         "</p>
         */
        public static final int src=0x7f01025d;
        /**
         * Asset used for the source.
         		<p>May be a reference to another resource, in the form
         "<code>@[+][<i>package</i>:]<i>type</i>:<i>name</i></code>"
         or to a theme attribute in the form
         "<code>?[<i>package</i>:][<i>type</i>:]<i>name</i></code>
         "</p>
         */
        public static final int assetName=0x7f01025e;
        /**
         * Enable panning.
         		<p>May be a boolean value, such as "<code>true</code>" or
         "<code>false</code>".
         
         		<p>May be a reference to another resource, in the form
         "<code>@[+][<i>package</i>:]<i>type</i>:<i>name</i></code>"
         or to a theme attribute in the form
         "<code>?[<i>package</i>:][<i>type</i>:]<i>name</i></code>
         "</p>
         */
        public static final int panEnabled=0x7f01025f;
        /**
         * Enable two-finger zoom.
         		<p>May be a boolean value, such as "<code>true</code>" or
         "<code>false</code>".
         
         		<p>May be a reference to another resource, in the form
         "<code>@[+][<i>package</i>:]<i>type</i>:<i>name</i></code>"
         or to a theme attribute in the form
         "<code>?[<i>package</i>:][<i>type</i>:]<i>name</i></code>
         "</p>
         */
        public static final int zoomEnabled=0x7f010260;
        /**
         * Enable quick scale.
         		<p>May be a boolean value, such as "<code>true</code>" or
         "<code>false</code>".
         
         		<p>May be a reference to another resource, in the form
         "<code>@[+][<i>package</i>:]<i>type</i>:<i>name</i></code>"
         or to a theme attribute in the form
         "<code>?[<i>package</i>:][<i>type</i>:]<i>name</i></code>
         "</p>
         */
        public static final int quickScaleEnabled=0x7f010261;
        /**
         * Background colour to draw behind tiles on this view.
         		<p>May be a color value, in the form of "<code>#<i>rgb</i></code>",
         "<code>#<i>argb</i></code>",
         "<code>#<i>rrggbb</i></code>", or
         "<code>#<i>aarrggbb</i></code>".
         
         		<p>May be a reference to another resource, in the form
         "<code>@[+][<i>package</i>:]<i>type</i>:<i>name</i></code>"
         or to a theme attribute in the form
         "<code>?[<i>package</i>:][<i>type</i>:]<i>name</i></code>
         "</p>
         */
        public static final int tileBackgroundColor=0x7f010262;
    }
    public static final class styleable {
        public static final int[] LargeImageView = {
            0x7f01025d, 0x7f01025e, 0x7f01025f, 0x7f010260,
            0x7f010261, 0x7f010262
        };
        public static final int LargeImageView_src = 0;
        public static final int LargeImageView_assetName = 1;
        public static final int LargeImageView_panEnabled = 2;
        public static final int LargeImageView_zoomEnabled = 3;
        public static final int LargeImageView_quickScaleEnabled = 4;
        public static final int LargeImageView_tileBackgroundColor = 5;
      }
    }
