package me.garverix.services.network_service.api.v1;

import me.garverix.services.network_service.ProgressRequestBody;

// Resets the reported upload progress once the request body has been written.
public final class WaweHttpService$1 implements ProgressRequestBody.ProgressListener {
    final WaweHttpService service;

    public WaweHttpService$1(WaweHttpService service) {
        this.service = service;
    }

    @Override
    public final void onComplete() {
        this.service.progressHandler.emit(0);
    }
}
