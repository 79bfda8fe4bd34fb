<label for="device_export_filename">Export Device List</label> <input type="text" id="device_export_filename" />
