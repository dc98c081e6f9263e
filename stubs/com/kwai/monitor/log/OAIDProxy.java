// Stand-in for the Kuaishou ad reporting SDK (a service that can't be had here): supplies the
// device OAID.
package com.kwai.monitor.log;

public interface OAIDProxy {
    String getOAID();
}
