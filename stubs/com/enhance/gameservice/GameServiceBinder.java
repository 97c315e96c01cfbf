// Stand-in for the device's game service, another program on the device (not part of this game):
// the remote side of AldaToService's protocol. Status, level and score are answered from tables
// that a test or try fills; applyTuning is recorded and getState reports it.
package com.enhance.gameservice;

import android.os.Binder;
import android.os.Parcel;
import android.os.RemoteException;

import java.util.HashMap;
import java.util.Map;

public class GameServiceBinder extends Binder {
    private static final String DESCRIPTOR = "com.enhance.gameservice.IAldaToService";

    public final Map<Integer, Integer> statuses = new HashMap<>();
    public final Map<Integer, Integer> levels = new HashMap<>();
    public final Map<Integer, Integer> scores = new HashMap<>();
    private boolean tuningApplied;

    @Override
    protected boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
        if (code < 1 || code > 5) {
            return super.onTransact(code, data, reply, flags);
        }
        data.enforceInterface(DESCRIPTOR);
        int result;
        if (code == 4) {
            result = tuningApplied ? 1 : 0;
        } else if (code == 5) {
            tuningApplied = data.readInt() != 0;
            result = 0;
        } else {
            int index = data.readInt();
            Integer value = (code == 1 ? statuses : code == 2 ? levels : scores).get(index);
            if (value == null) {
                reply.writeException(new IllegalArgumentException("No entry for index " + index));
                return true;
            }
            result = value;
        }
        reply.writeNoException();
        reply.writeInt(result);
        return true;
    }
}
