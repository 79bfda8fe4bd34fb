<label for="device_description">Edit Device</label> <input type="text" id="device_description" />
