// Stand-in for the host program's injection layer: a bundle registers this service to bind and load its parts.
package com.ur.injection;

public interface ServicesBinder {

    void bind(Binder binder);

    void load(Builder builder);
}
