<label for="new_user_name">Edit Current User</label> <input type="text" id="new_user_name" />
