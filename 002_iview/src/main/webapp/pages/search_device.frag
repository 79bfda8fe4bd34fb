<label for="search_ip_address">Search Device</label> <input type="text" id="search_ip_address" />
