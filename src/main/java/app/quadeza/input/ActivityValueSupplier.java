/*
 * Gives the activity's values to a caller that takes a no-argument function, or runs actions on
 * the activity, with kind choosing which. Kinds 2 to 4 post or run activity work. The other kinds
 * return a package set, the last provisioning mode, or a Boolean.
 */
package app.quadeza.input;

import com.keos.hotel.keos_tv.MainActivity;

import kotlin.jvm.functions.Function0;

import kotlin.Unit;

import java.util.LinkedHashSet;

public final class ActivityValueSupplier implements Function0 {

    public final int kind;
    public final MainActivity activity;

    public ActivityValueSupplier(MainActivity activity, int kind) {
        this.kind = kind;
        this.activity = activity;
    }

    @Override
    public final Object invoke() {
        switch (this.kind) {
            case 0: {
                // A LinkedHashSet keeps insertion order and drops duplicates. In provisioning mode
                // the system-settings packages come first, and a package in both lists appears
                // once.
                LinkedHashSet linkedHashSet = new LinkedHashSet();
                if (this.activity.provisioningMode) {
                    linkedHashSet.addAll(MainActivity.systemSettingsPackages);
                }
                linkedHashSet.addAll(this.activity.allowedPackages);
                return linkedHashSet;
            }
            case 1:
                return this.activity.lastProvisioningMode;
            case 2:
                // Kinds 2 to 4 only trigger work and return Unit.INSTANCE.
                this.activity.mainHandler.post(new DeviceTask(this.activity, 3));
                break;
            case 3:
                this.activity.bringAppToFront();
                break;
            case 4:
                this.activity.reclaimFocusFromAssistant();
                break;
            default:
                // Any kind above 4, or below 0, answers whether an external player package is set.
                return this.activity.getExternalPlayerPackage() != null;
        }
        return Unit.INSTANCE;
    }
}
