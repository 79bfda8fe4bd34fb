<label for="add_ip_address">Add Device</label> <input type="text" id="add_ip_address" />
