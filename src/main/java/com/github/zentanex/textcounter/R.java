package com.github.zentanex.textcounter;

public final class R {
  private R() {}

  public static final class attr {
    private attr() {}

    public static final int autoStart=0x7f04003a;

    public static final int endValue=0x7f0400d9;

    public static final int formatText=0x7f040122;

    public static final int incrementValue=0x7f04013f;

    public static final int prefix=0x7f04025d;

    public static final int startValue=0x7f040285;

    public static final int suffix=0x7f040295;

    public static final int timeInterval=0x7f0402d8;

    public static final int type=0x7f0402f0;
  }

  public static final class id {
    private id() {}

    public static final int both=0x7f0a003d;

    public static final int decimal=0x7f0a0067;

    public static final int integer=0x7f0a00e0;
  }

  public static final class styleable {
    private styleable() {}

    public static final int[] CounterView={
      0x0101014f, 0x7f04003a, 0x7f0400d9, 0x7f040122,
      0x7f04013f, 0x7f04025d, 0x7f040285, 0x7f040295,
      0x7f0402d8, 0x7f0402f0
    };

    public static final int CounterView_android_text=0;

    public static final int CounterView_autoStart=1;

    public static final int CounterView_endValue=2;

    public static final int CounterView_formatText=3;

    public static final int CounterView_incrementValue=4;

    public static final int CounterView_prefix=5;

    public static final int CounterView_startValue=6;

    public static final int CounterView_suffix=7;

    public static final int CounterView_timeInterval=8;

    public static final int CounterView_type=9;
  }
}
