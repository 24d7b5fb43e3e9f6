/*
 * Connects an EnergizeExtension to a service through messengers. On connect, it wraps the service
 * binder in a messenger stored on the owner and sends a message whose replyTo is the owner's own
 * messenger, so the service can answer. On disconnect, it clears the stored messenger.
 */
package com.miritra.the.it.solutions.battery.saver;

import android.content.ComponentName;
import android.content.ServiceConnection;
import android.os.IBinder;
import android.os.Message;
import android.os.Messenger;
import android.os.RemoteException;
import android.util.Log;

class BatteryServiceConnection implements ServiceConnection {
	final EnergizeExtension owner;

    BatteryServiceConnection(EnergizeExtension owner) {
		this.owner = owner;
    	
    }
	@Override
    public void onServiceConnected(ComponentName className, IBinder service)
    {
    	  owner.serviceMessenger = new Messenger(service);

          try
          {
              Log.d("EnergizeExtension", "Trying to connect to the battery monitoring service...");
              // message code 1, with replyTo set so the service can answer this extension
              Message message = Message.obtain(null, 1);
              message.replyTo = owner.messenger;
              owner.serviceMessenger.send(message);
          }
          catch (RemoteException e)
          {
              // A failed send is only logged, and the messenger stored above stays set on the
              // owner.
              Log.e("EnergizeExtension", "Failed to connect to the battery monitoring service!");
          }
      }

      @Override 
      public void onServiceDisconnected(ComponentName className)
      {
    	  owner.serviceMessenger = null;
      }
  }
