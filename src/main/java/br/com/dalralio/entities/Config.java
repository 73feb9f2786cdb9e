package br.com.dalralio.entities;

/**
 * A key and its text value. lastUpdate stays null until a sync records one.
 */
public class Config {

    private String id;

    private String desc;

    private Long lastUpdate;

    public Config(String id, String desc) {
        this.id = id;
        this.desc = desc;
    }

    public String getId() {
        return id;
    }

    public String getDesc() {
        return desc;
    }

    public void setDesc(String desc) {
        this.desc = desc;
    }

    public Long getLastUpdate() {
        return lastUpdate;
    }

    public void setLastUpdate(Long lastUpdate) {
        this.lastUpdate = lastUpdate;
    }
}
