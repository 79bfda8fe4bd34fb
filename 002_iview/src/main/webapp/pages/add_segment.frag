<label for="device_add_segment">Add Segment</label> <input type="text" id="device_add_segment" />
