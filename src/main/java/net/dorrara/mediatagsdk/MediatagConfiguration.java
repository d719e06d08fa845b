/*
 * Holds the values that Mediatag.activate copies into the shared AppCommonConfig: cid and tms,
 * which activate requires, plus optional uid, uidc and hid, the server root URL and the heartbeat
 * interval in seconds.
 */
package net.dorrara.mediatagsdk;

public class MediatagConfiguration {
    private int heartbeatInterval;
    private String cid;
    private String tms;
    private String uid;
    private int uidc;
    private String hid;
    private String root_url;

    /**
     * Leaves uid and hid null and uidc 0, which keeps them out of the static query string.
     */
    public MediatagConfiguration(String cid, String tms) {
        this.cid = cid;
        this.tms = tms;
        this.uid = null;
        this.uidc = 0;
        this.hid = null;
    }

    public MediatagConfiguration(String cid, String tms, String uid, int uidc, String hid) {
        this.cid = cid;
        this.tms = tms;
        this.uid = uid;
        this.uidc = uidc;
        this.hid = hid;
    }

    public String getCid() {
      return cid;
    }

    /**
     * Defaults to 0 when never set; Mediatag multiplies it by 1000 to get the timer length in
     * milliseconds.
     */
    public int getHeartbeatInterval() {
      return heartbeatInterval;
    }

    public String getHid() {
      return hid;
    }

    public String getRootUrl() {
      return root_url;
    }

    public String getTms() {
      return tms;
    }

    public String getUid() {
      return uid;
    }

    public int getUidc() {
      return uidc;
    }

    public void setCid(String cid) {
      this.cid = cid;
    }

    public void setHeartbeatInterval(int heartbeatInterval) {
      this.heartbeatInterval = heartbeatInterval;
    }

    public void setHid(String hid) {
      this.hid = hid;
    }

    /**
     * A null argument is ignored and the previous URL is kept, so root_url is null only until a
     * non-null value is set.
     */
    public void setRootUrl(String root_url) {
      if (root_url != null){
        this.root_url = root_url;
      }
    }

    public void setTms(String tms) {
      this.tms = tms;
    }

    public void setUid(String uid) {
      this.uid = uid;
    }

    public void setUidc(int uidc) {
      this.uidc = uidc;
    }
}
