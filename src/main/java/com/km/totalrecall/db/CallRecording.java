package com.km.totalrecall.db;

/**
 * One row of the recall table, as read by RecallTable.getAll; keeps the id and count that
 * RecallTable.incrementCount and deleteRecording use, and what StoreRecordsInDatabase moves to the list.
 */
public class CallRecording {
  private final int id;
  private final int count;
  private final String name;
  private final long time;
  private final int level;
  private final String tag;
  private final int rank;
  private final String extra;
  private final long stamp;

  CallRecording(int id, String name, String path, int type, int size, int width
      , int height, int count, long time, String note, int level, String tag
      , int rank, String extra, long stamp) {
    this.id = id;
    this.count = count;
    this.name = name;
    this.time = time;
    this.level = level;
    this.tag = tag;
    this.rank = rank;
    this.extra = extra;
    this.stamp = stamp;
  }

  public int getId() {
    return id;
  }

  public int getCount() {
    return count;
  }

  public String getName() {
    return name;
  }

  public long getTime() {
    return time;
  }

  public int getLevel() {
    return level;
  }

  public String getTag() {
    return tag;
  }

  public int getRank() {
    return rank;
  }

  public String getExtra() {
    return extra;
  }

  public long getStamp() {
    return stamp;
  }
}
