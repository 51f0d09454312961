/*
 * Value key combining a name, an ordered argument array and optional Properties. equals and
 * hashCode both cover all three parts, so two keys built from equal parts match as map or set
 * keys. toString renders the key as text, placing the arguments and properties after the name.
 */
package com.tencent.stat.key;

import java.util.Arrays;
import java.util.Properties;

import unnamed.Strings;

public class StatKey
{
  String   name;
  String[] args;
  Properties props = null;

  public StatKey()
  {
  }

  public StatKey(String name, String[] args, Properties props)
  {
    this.name = name;
    this.args = args;
    this.props = props;
  }

  @Override
  public boolean equals(Object obj) {
    if (this == obj) {
      return true;
    }
    if (obj instanceof StatKey) {
      StatKey k = (StatKey)obj;
      // Names match null-safely, and Arrays.equals compares args element by element, so two null
      // arrays are equal.
      boolean eq = (this.name == null ? k.name == null : this.name.equals(k.name)) && Arrays.equals(this.args, k.args);
      // A null props matches only a null props on the other key.
      if (this.props != null) {
        return eq && this.props.equals(k.props);
      }
      return eq && (k.props == null);
    }
    return false;
  }

  @Override
  public int hashCode() {
    // XOR of the part hashes, with a null part contributing nothing, stays consistent with equals.
    int c = 0;
    if (this.name != null) {
      c = this.name.hashCode();
    }
    if (this.args != null) {
      c ^= Arrays.hashCode(this.args);
    }
    if (this.props != null) {
      c ^= this.props.hashCode();
    }
    return c;
  }

  @Override
  public String toString() {
    String eventID = this.name;
    String argsDesc = "";
    String propsDesc = "";
    // Null args add nothing, while empty args still yield "[]" between the name and props.
    if (this.args != null) {
      argsDesc = this.args.length > 0 ? this.args[0] : "";
      for (int i = 1; i < this.args.length; ++i) {
        argsDesc = Strings.concatToBuilder(argsDesc, ",").append(this.args[i]).toString();
      }
      argsDesc = Strings.concat3("[", argsDesc, "]");
    }
    if (this.props != null) {
      propsDesc = Strings.builderOf(argsDesc).append(this.props.toString()).toString();
      return Strings.concat2(eventID, propsDesc);
    }
    return Strings.concat2(eventID, argsDesc);
  }
}
