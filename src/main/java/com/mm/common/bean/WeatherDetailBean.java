/*
 * Maps the weather service's JSON envelope and its payload onto plain getter-only beans. The
 * overrides of ApiResult read the envelope's code, message, success flag and data from error_code,
 * reason and result. The nested beans give access to the realtime block, the day list, the
 * air-quality block and the life indices. No class here has setters or a constructor that fills
 * fields, so every value comes from whatever fills the private fields from the JSON.
 */
package com.mm.common.bean;

import com.xuexiang.xhttp2.model.ApiResult;

import java.io.Serializable;
import java.util.List;

/**
 * The weather service's envelope {"reason", "result", "error_code"}: error_code 0 is success and
 * result is the data.
 */
public class WeatherDetailBean<T> extends ApiResult<T> {
    /**
     * Defaults to 0 while unset, so an envelope whose error_code was never filled counts as a
     * success with null data.
     */
    private int error_code;
    private String reason;
    private T result;

    @Override
    public int getCode() {
        return error_code;
    }

    @Override
    public String getMsg() {
        return reason;
    }

    @Override
    public boolean isSuccess() {
        // Only 0 counts as success. Any other code, positive or negative, makes this false; getMsg
        // then carries the reason text.
        return error_code == 0;
    }

    @Override
    public T getData() {
        return result;
    }

    /**
     * Only DataBean and the types nested in it implement Serializable; ResultBean does not.
     */
    public static class ResultBean {
        private DataBean data;

        public DataBean getData() {
            return data;
        }

        /** One city's weather: now, the days ahead, air quality and the life indices. */
        public static class DataBean implements Serializable {
            private RealtimeBean realtime;
            /**
             * One WeatherBeanX per day, in the order the service sends them. The list is returned
             * as stored, without copying, and is null when the JSON has none.
             */
            private List<WeatherBeanX> weather;
            private Pm25BeanX pm25;
            private LifeBean life;

            public RealtimeBean getRealtime() {
                return realtime;
            }

            public List<WeatherBeanX> getWeather() {
                return weather;
            }

            public Pm25BeanX getPm25() {
                return pm25;
            }

            public LifeBean getLife() {
                return life;
            }

            public static class RealtimeBean implements Serializable {
                private String city_name;
                /** Seconds since the epoch. */
                private long dataUptime;
                private WeatherBean weather;
                private WindBean wind;

                public String getCity_name() {
                    return city_name;
                }

                public long getDataUptime() {
                    return dataUptime;
                }

                public WeatherBean getWeather() {
                    return weather;
                }

                public WindBean getWind() {
                    return wind;
                }

                public static class WeatherBean implements Serializable {
                    private String info;
                    /**
                     * Kept as text exactly as received; parse it before doing arithmetic.
                     * Humidity, by contrast, is already an int.
                     */
                    private String temperature;
                    private int humidity;

                    public String getInfo() {
                        return info;
                    }

                    public String getTemperature() {
                        return temperature;
                    }

                    public int getHumidity() {
                        return humidity;
                    }
                }

                public static class WindBean implements Serializable {
                    private String direct;
                    private String power;

                    public String getDirect() {
                        return direct;
                    }

                    public String getPower() {
                        return power;
                    }
                }
            }

            /** One day: [icon code, text, temperature, ..., sunrise or sunset "HH:mm"] by day and by night. */
            public static class WeatherBeanX implements Serializable {
                private String week;
                private InfoBean info;

                public String getWeek() {
                    return week;
                }

                public InfoBean getInfo() {
                    return info;
                }

                public static class InfoBean implements Serializable {
                    /**
                     * The fields are public as well as having getters, so callers can change a
                     * day's list in place. Check the list's size before reading a fixed position.
                     */
                    public List<String> day;
                    public List<String> night;

                    public List<String> getDay() {
                        return day;
                    }

                    public List<String> getNight() {
                        return night;
                    }
                }
            }

            public static class Pm25BeanX implements Serializable {
                private Pm25Bean pm25;

                public Pm25Bean getPm25() {
                    return pm25;
                }

                public static class Pm25Bean implements Serializable {
                    /**
                     * Every air-quality value is a String as received, so a numeric comparison
                     * needs parsing first and must handle null.
                     */
                    private String curPm;
                    private String pm10;
                    private String pm25;
                    private String quality;
                    private String des;

                    public String getCurPm() {
                        return curPm;
                    }

                    public String getPm10() {
                        return pm10;
                    }

                    public String getPm25() {
                        return pm25;
                    }

                    public String getQuality() {
                        return quality;
                    }

                    public String getDes() {
                        return des;
                    }
                }
            }

            /** Each index is [label, tip]. */
            public static class LifeBean implements Serializable {
                private InfoBean info;

                public InfoBean getInfo() {
                    return info;
                }

                /**
                 * Each list is the [label, tip] pair from the life comment above. A list is null
                 * when the service omits that index, and it is returned without copying.
                 */
                public static class InfoBean implements Serializable {
                    private List<String> xiche;
                    private List<String> kongtiao;
                    private List<String> ziwaixian;
                    private List<String> yundong;
                    private List<String> ganmao;
                    private List<String> chuanyi;
                    private List<String> guomin;
                    private List<String> diaoyu;

                    public List<String> getXiche() {
                        return xiche;
                    }

                    public List<String> getKongtiao() {
                        return kongtiao;
                    }

                    public List<String> getZiwaixian() {
                        return ziwaixian;
                    }

                    public List<String> getYundong() {
                        return yundong;
                    }

                    public List<String> getGanmao() {
                        return ganmao;
                    }

                    public List<String> getChuanyi() {
                        return chuanyi;
                    }

                    public List<String> getGuomin() {
                        return guomin;
                    }

                    public List<String> getDiaoyu() {
                        return diaoyu;
                    }
                }
            }
        }
    }
}
