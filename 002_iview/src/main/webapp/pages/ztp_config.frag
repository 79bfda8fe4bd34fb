<label for="config_name">ZTP Configuration</label> <input type="text" id="config_name" />
